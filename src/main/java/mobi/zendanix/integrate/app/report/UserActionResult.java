/*
 * Result type for user-action reports. It adds nothing to the ReportResult fields.
 */
package mobi.zendanix.integrate.app.report;

public class UserActionResult extends ReportResult {
}
