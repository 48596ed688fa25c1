/*
 * Callbacks for an OTP input: a user interaction, and the finished code as a string.
 */
package app.otp;

public interface OtpListener { void onInteractionListener(); void onOTPComplete(String otp);
}
