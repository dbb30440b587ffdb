/*
 * Result type for online-time reports. It adds nothing to the ReportResult fields.
 */
package mobi.zendanix.integrate.app.report;

public class OnlineTimeResult extends ReportResult {
}
