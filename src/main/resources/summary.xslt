<?xml version="1.0" encoding="UTF-8"?>
<!-- The transformation report: the XML of the relational model (written with CustomSubjectConverter)
     as plain HTML for the view's "Transformation Report" pane. -->
<xsl:stylesheet version="1.0" xmlns:xsl="http://www.w3.org/1999/XSL/Transform">
    <xsl:output method="html" encoding="UTF-8"/>

    <xsl:template match="/*">
        <html>
            <body>
                <h2>Database <xsl:value-of select="@name"/></h2>
                <p>Transformed from prefix <i><xsl:value-of select="@transformedFrom"/></i>,
                    <xsl:value-of select="count(tables/*)"/> tables</p>
                <xsl:apply-templates select="tables/*"/>
            </body>
        </html>
    </xsl:template>

    <xsl:template match="tables/*">
        <h3>Table <xsl:value-of select="@name"/></h3>
        <p>Transformed from <i><xsl:value-of select="@transformedFrom"/></i></p>
        <table border="1" cellpadding="2">
            <tr><th>Column</th><th>Type</th><th>Key</th><th>Transformed from</th></tr>
            <xsl:for-each select="columns/*">
                <tr>
                    <td><xsl:value-of select="@name"/></td>
                    <td><xsl:value-of select="dataType"/></td>
                    <td><xsl:if test="primaryKey = 'true'">PK </xsl:if><xsl:if test="foreignKey = 'true'">FK</xsl:if></td>
                    <td><xsl:value-of select="@transformedFrom"/></td>
                </tr>
            </xsl:for-each>
        </table>
        <xsl:for-each select="primaryKey">
            <p>Primary key <b><xsl:value-of select="@name"/></b> (<xsl:for-each select="columns/*">
                <xsl:if test="position() &gt; 1">, </xsl:if><xsl:value-of select="."/></xsl:for-each>)</p>
        </xsl:for-each>
        <xsl:for-each select="foreignKeys/*">
            <p>Foreign key <b><xsl:value-of select="@name"/></b>: <xsl:value-of select="sourceColumn"/> -&gt;
                <xsl:value-of select="foreignTable"/>.<xsl:value-of select="targetColumn"/></p>
        </xsl:for-each>
        <xsl:for-each select="uniqueKeys/*">
            <p>Unique key <b><xsl:value-of select="@name"/></b> (<xsl:for-each select="columns/*">
                <xsl:if test="position() &gt; 1">, </xsl:if><xsl:value-of select="@name"/></xsl:for-each>)</p>
        </xsl:for-each>
    </xsl:template>
</xsl:stylesheet>
