package org.coode.owl22rdb.utils;

/**
 * The boolean result reports whether the report was handled.
 */
public interface SendActionReportHandler
{
    /**
     * Handles report sending action
     */
    public boolean sendActionReport(ActionsLog log);

}
