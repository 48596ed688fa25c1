/*
 * Stand-in for Firebase Auth (firebase-auth is not served by any registry we reach), a sign-in
 * service that works on this device alone. Phone verification makes a random six-digit code,
 * delivers it to the phone as a notification (as the SMS arrives) and keeps it under a
 * verification id; signInWithCredential checks the typed code against it and signs in the user of
 * that phone number. signInAnonymously makes (or keeps) an anonymous user. Tasks are the real
 * com.google.android.gms.tasks ones.
 */
package com.google.firebase.auth;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;
import android.os.SystemClock;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.FirebaseApp;

import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.WeakHashMap;
import java.util.concurrent.Executor;

public class FirebaseAuth {
    private static final Map<FirebaseApp, FirebaseAuth> INSTANCES = new WeakHashMap<>();
    private static final String CHANNEL = "firebase_auth_messages";

    private final Context context;
    private final SecureRandom random = new SecureRandom();
    private final Map<String, Verification> verifications = new HashMap<>();
    private final Map<String, FirebaseUser> usersByPhone = new HashMap<>();
    /**
     * Held only in memory, like the users by phone, so a new process starts signed out; Firebase
     * Auth keeps the signed-in user across app restarts.
     */
    private FirebaseUser currentUser;
    private int notificationId;

    private static final class Verification {
        final String phoneNumber;
        final String code;
        final long expiresAt;

        Verification(String phoneNumber, String code, long expiresAt) {
            this.phoneNumber = phoneNumber;
            this.code = code;
            this.expiresAt = expiresAt;
        }
    }

    private FirebaseAuth(FirebaseApp app) {
        this.context = app.getApplicationContext();
    }

    public static FirebaseAuth getInstance() {
        return getInstance(FirebaseApp.getInstance());
    }

    public static synchronized FirebaseAuth getInstance(FirebaseApp app) {
        FirebaseAuth auth = INSTANCES.get(app);
        if (auth == null) {
            auth = new FirebaseAuth(app);
            INSTANCES.put(app, auth);
        }
        return auth;
    }

    public synchronized FirebaseUser getCurrentUser() {
        return currentUser;
    }

    public synchronized Task<AuthResult> signInAnonymously() {
        if (currentUser == null || !currentUser.isAnonymous()) {
            currentUser = new FirebaseUser(this, newUid(), null, true);
        }
        final FirebaseUser user = currentUser;
        return Tasks.forResult(() -> user);
    }

    public synchronized Task<Void> updateCurrentUser(FirebaseUser user) {
        if (user == null) throw new NullPointerException("user must not be null");
        currentUser = user;
        return Tasks.forResult(null);
    }

    /**
     * Only phone credentials are accepted here, and any other credential fails with
     * ERROR_INVALID_CREDENTIAL, whereas Firebase also signs in with e-mail, Google and other
     * provider credentials.
     */
    public Task<AuthResult> signInWithCredential(AuthCredential credential) {
        if (!(credential instanceof PhoneAuthCredential)) {
            return Tasks.forException(new FirebaseAuthInvalidCredentialsException("ERROR_INVALID_CREDENTIAL",
                    "The supplied auth credential is malformed or has expired."));
        }
        PhoneAuthCredential phone = (PhoneAuthCredential) credential;
        synchronized (this) {
            Verification verification = verifications.get(phone.verificationId);
            if (verification == null || SystemClock.elapsedRealtime() > verification.expiresAt) {
                return Tasks.forException(new FirebaseAuthInvalidCredentialsException("ERROR_INVALID_VERIFICATION_ID",
                        "The verification ID used to create the phone auth credential is invalid."));
            }
            if (!verification.code.equals(phone.getSmsCode())) {
                return Tasks.forException(new FirebaseAuthInvalidCredentialsException("ERROR_INVALID_VERIFICATION_CODE",
                        "The sms verification code used to create the phone auth credential is invalid."));
            }
            verifications.remove(phone.verificationId);
            FirebaseUser user = usersByPhone.get(verification.phoneNumber);
            if (user == null) {
                user = new FirebaseUser(this, newUid(), verification.phoneNumber, false);
                usersByPhone.put(verification.phoneNumber, user);
            }
            currentUser = user;
            final FirebaseUser signedIn = user;
            return Tasks.forResult(() -> signedIn);
        }
    }

    /** PhoneAuthProvider.verifyPhoneNumber: the number must be in E.164 form (+ and 7 to 15 digits). */
    void sendVerificationCode(String phoneNumber, long validMillis, Executor executor,
                              final PhoneAuthProvider.OnVerificationStateChangedCallbacks callbacks) {
        final String number = phoneNumber.replaceAll("[\\s()-]", "");
        if (!number.matches("\\+[1-9][0-9]{6,14}")) {
            executor.execute(() -> callbacks.onVerificationFailed(new FirebaseAuthInvalidCredentialsException(
                    "ERROR_INVALID_PHONE_NUMBER", "The format of the phone number provided is incorrect.")));
            return;
        }
        final String verificationId = UUID.randomUUID().toString();
        String code = String.format(Locale.ROOT, "%06d", random.nextInt(1000000));
        synchronized (this) {
            // The code stays valid for the given timeout, but never less than a minute; Firebase
            // reads that timeout as how long to wait for automatic SMS retrieval, not as the
            // code's lifetime.
            verifications.put(verificationId, new Verification(number, code,
                    SystemClock.elapsedRealtime() + Math.max(validMillis, 60000L)));
        }
        deliver(number, code + " es tu código de verificación.");
        // onVerificationCompleted is never called by this stub, as no instant verification or
        // automatic SMS retrieval happens; Firebase can call it without the user typing the code.
        executor.execute(() -> callbacks.onCodeSent(verificationId, new PhoneAuthProvider.ForceResendingToken()));
    }

    String newActionCode() {
        return UUID.randomUUID().toString().replace("-", "");
    }

    /** Shows a message that reaches the phone (an SMS or an e-mail) as a notification. */
    synchronized void deliver(String title, String text) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification.Builder builder;
        if (Build.VERSION.SDK_INT >= 26) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL, "Mensajes", NotificationManager.IMPORTANCE_HIGH));
            builder = new Notification.Builder(context, CHANNEL);
        } else {
            builder = new Notification.Builder(context);
        }
        int icon = context.getApplicationInfo().icon;
        builder.setSmallIcon(icon != 0 ? icon : android.R.drawable.sym_action_email)
                .setContentTitle(title)
                .setContentText(text)
                .setStyle(new Notification.BigTextStyle().bigText(text))
                .setAutoCancel(true);
        manager.notify(CHANNEL, ++notificationId, builder.build());
    }

    private String newUid() {
        byte[] bytes = new byte[21];
        random.nextBytes(bytes);
        StringBuilder uid = new StringBuilder();
        for (byte b : bytes) uid.append("ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789".charAt((b & 0xff) % 62));
        return uid.toString();
    }
}
