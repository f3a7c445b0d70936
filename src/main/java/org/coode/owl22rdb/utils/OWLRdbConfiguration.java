package org.coode.owl22rdb.utils;

/**
 * Connection settings of the database that "Transform to RDB" writes to. The defaults point at a
 * SQL Server on this machine; the view appends the database name and the credentials to the URL.
 */
public class OWLRdbConfiguration
{
    /**
     * A new instance starts with these values. The dialog copies all five fields into a new
     * instance, so a confirmed dialog replaces every one of them.
     */
    private String connectionUrl = "jdbc:sqlserver://localhost:1433";
    private String databaseName = "owl2rdb";
    private boolean nativeAuth = false;
    private String userName = "sa";
    private String password = "";

    public String getConnectionUrl()
    {
        return connectionUrl;
    }

    public void setConnectionUrl(String connectionUrl)
    {
        this.connectionUrl = connectionUrl;
    }

    public String getDatabaseName()
    {
        return databaseName;
    }

    public void setDatabaseName(String databaseName)
    {
        this.databaseName = databaseName;
    }

    public boolean isNativeAuth()
    {
        return nativeAuth;
    }

    public void setNativeAuth(boolean nativeAuth)
    {
        this.nativeAuth = nativeAuth;
    }

    public String getUserName()
    {
        return userName;
    }

    public void setUserName(String userName)
    {
        this.userName = userName;
    }

    public String getPassword()
    {
        return password;
    }

    public void setPassword(String password)
    {
        this.password = password;
    }
}
