// Stand-in for in.aabhasjindal.otptextview.OTPListener: told of each edit of an OtpTextView and of
// the code once all its digits are entered.
package in.aabhasjindal.otptextview;

public interface OTPListener {
    void onInteractionListener();

    void onOTPComplete(String otp);
}
