package org.coode.owl22rdb.utils.sql;

/**
 * Simple placeholder class for the SQL line
 * line can be with or without line break
 * meaning that line break is generall for sql language
 * human readable purposes
 * 
 */
public class SqlLine
{
    /**
     * Stays null until setLine is called.
     */
    private String _line;

    public String getLine()
    {
        return _line;
    }

    public void setLine(String _line)
    {
        this._line = _line;
    }

    

}
