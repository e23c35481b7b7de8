/*
 * Empty class whose type is the unread trailing marker parameter of StartReportMainFragmentArgs.
 */
package app.di;

@SuppressWarnings("unused")
public class ReportMainFragmentDirections {
}
