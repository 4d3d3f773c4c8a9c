// Stand-in for the SpinnerDialog library's dialog: not served to this build, and the app only declares
// a field of it, so the class alone.
package in.galaxyofandroid.spinerdialog;

public class SpinnerDialog {
}
