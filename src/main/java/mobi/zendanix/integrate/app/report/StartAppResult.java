/*
 * Result type for app-start reports. It adds nothing to the ReportResult fields.
 */
package mobi.zendanix.integrate.app.report;

public class StartAppResult extends ReportResult {
}
