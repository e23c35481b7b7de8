// Stand-in for the app's backend (https://fc-api.example/ and the other *.example hosts), which can't be had:
// the account endpoints (user/api/UserApi): captcha send and check, school/register, password reset and change,
// mobile change, profile update and avatar upload, over the accounts of seed.json.
package backend;

import com.google.gson.JsonObject;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.Arrays;
import java.util.HexFormat;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class AccountArea implements Area {

    /** Captcha channels as the app sends them (user.captcha.CaptchaChannel). */
    static final int CHANNEL_REGISTER = 1;
    static final int CHANNEL_FORGOT_PASSWORD = 2;
    static final int CHANNEL_CHANGE_MOBILE = 3;

    /** Server codes the app maps (app.report.mapper.mapErrorCode). */
    static final int CODE_CONFLICT = 1002;
    static final int CODE_WRONG_CAPTCHA = 10010101;
    /** Not mapped by the app: shown as the message. */
    static final int CODE_PHONE_TAKEN = 10010003;

    private static final long CAPTCHA_VALID_MS = 5 * 60 * 1000L;

    /**
     * The text messages the stand-in has "sent", by phone number: the phone that receives the captcha is a device,
     * which a test or a user plays by reading its last message here.
     */
    private static final Map<String, String> SENT = new ConcurrentHashMap<>();

    /** The last text message sent to a phone, or null. */
    public static String lastMessageTo(String phone) {
        return SENT.get(phone);
    }

    private final Seed data;
    private final SecureRandom random = new SecureRandom();
    /** Issued captchas by channel and phone. */
    private final Map<String, Issued> captchas = new ConcurrentHashMap<>();
    /** Uploaded avatars by file name. */
    private final Map<String, byte[]> avatars = new ConcurrentHashMap<>();

    private static final class Issued {
        final String code;
        final long expires;

        Issued(String code, long expires) {
            this.code = code;
            this.expires = expires;
        }
    }

    AccountArea(Seed data) {
        this.data = data;
        SENT.clear();
    }

    @Override
    public boolean handlePublic(Call call) throws IOException {
        if (call.is("POST", "captcha/send")) {
            sendCaptcha(call);
        } else if (call.is("POST", "captcha/verify")) {
            JsonObject request = call.json();
            if (!captchaMatches(request.get("channel").getAsInt(), string(request, "loginName"), string(request, "code"), false)) {
                refuse(call, CODE_WRONG_CAPTCHA, "Wrong verification code");
            } else {
                call.ok(null);
            }
        } else if (call.is("PATCH", "account/password/reset")) {
            resetPassword(call);
        } else if (call.is("POST", "school/register")) {
            register(call);
        } else if (call.method.equals("GET") && call.path.length == 3 && call.joined.startsWith("files/avatar/")) {
            byte[] image = avatars.get(call.path[2]);
            if (image == null) {
                call.status(404, "No such file");
            } else {
                call.exchange.getResponseHeaders().set("Content-Type", "image/jpeg");
                call.exchange.sendResponseHeaders(200, image.length);
                try (OutputStream out = call.exchange.getResponseBody()) {
                    out.write(image);
                }
            }
        } else {
            return false;
        }
        return true;
    }

    @Override
    public boolean handle(Call call) throws IOException {
        if (call.is("PATCH", "account/password")) {
            changePassword(call);
        } else if (call.is("PATCH", "account/mobile")) {
            JsonObject request = call.json();
            String mobile = string(request, "mobile");
            synchronized (data) {
                if (accountByPhone(mobile) != null) {
                    refuse(call, CODE_PHONE_TAKEN, "This mobile number is already bound to an account");
                } else if (!captchaMatches(CHANNEL_CHANGE_MOBILE, mobile, string(request, "code"), true)) {
                    refuse(call, CODE_WRONG_CAPTCHA, "Wrong verification code");
                } else {
                    // A teacher logs in with the bound mobile number.
                    if (call.account.loginName.equals(call.account.phone)) {
                        call.account.loginName = mobile;
                    }
                    call.account.phone = mobile;
                    call.ok(true);
                }
            }
        } else if (call.is("PATCH", "b/user/info")) {
            JsonObject request = call.json();
            synchronized (data) {
                call.account.nickname = string(request, "nickname");
                call.account.email = string(request, "email");
                call.account.gender = request.has("gender") && !request.get("gender").isJsonNull()
                        ? request.get("gender").getAsInt() : null;
                call.account.birthYear = request.get("birthYear").getAsInt();
                call.ok(BackendServer.userInfo(data, call.account));
            }
        } else if (call.is("POST", "b/user/info/avatar")) {
            byte[] image = multipartFile(call, "avatar");
            if (image == null || image.length == 0) {
                call.status(400, "No avatar file");
                return true;
            }
            String name = call.account.id + "-" + HexFormat.of().formatHex(randomBytes(6)) + ".jpg";
            avatars.put(name, image);
            String host = call.exchange.getRequestHeaders().getFirst("Host");
            synchronized (data) {
                call.account.avatar = "http://" + host + "/files/avatar/" + name;
                call.ok(call.account.avatar);
            }
        } else {
            return false;
        }
        return true;
    }

    // ---------------------------------------------------------------- captcha

    private void sendCaptcha(Call call) throws IOException {
        JsonObject request = call.json();
        String phone = string(request, "loginName");
        int channel = request.get("channel").getAsInt();
        if (!phone.matches("1[3-9]\\d{9}")) {
            refuse(call, 400, "Not a mobile number");
            return;
        }
        synchronized (data) {
            Seed.Account owner = accountByPhone(phone);
            if (channel == CHANNEL_FORGOT_PASSWORD && owner == null) {
                refuse(call, BackendServer.CODE_UNKNOWN_ACCOUNT, "No account with this mobile number");
                return;
            }
            if ((channel == CHANNEL_REGISTER || channel == CHANNEL_CHANGE_MOBILE) && owner != null) {
                refuse(call, CODE_PHONE_TAKEN, "This mobile number is already bound to an account");
                return;
            }
        }
        String code = String.format("%06d", random.nextInt(1_000_000));
        captchas.put(channel + ":" + phone, new Issued(code, System.currentTimeMillis() + CAPTCHA_VALID_MS));
        SENT.put(phone, "Your verification code is " + code + ". It is valid for 5 minutes.");
        call.ok(null);
    }

    /** Whether code is the captcha last issued for this channel and phone (and still valid); use spends it. */
    private boolean captchaMatches(int channel, String phone, String code, boolean use) {
        String key = channel + ":" + phone;
        Issued issued = captchas.get(key);
        if (issued == null || issued.expires < System.currentTimeMillis() || !issued.code.equals(code)) {
            return false;
        }
        if (use) {
            captchas.remove(key);
        }
        return true;
    }

    // ---------------------------------------------------------------- passwords

    /** PATCH account/password/reset: the new password as typed (ResetPasswordRequest), after the forgot-password captcha. */
    private void resetPassword(Call call) throws IOException {
        JsonObject request = call.json();
        String phone = string(request, "loginName");
        synchronized (data) {
            Seed.Account account = accountByPhone(phone);
            if (account == null) {
                refuse(call, BackendServer.CODE_UNKNOWN_ACCOUNT, "No account with this mobile number");
            } else if (!captchaMatches(CHANNEL_FORGOT_PASSWORD, phone, string(request, "code"), true)) {
                refuse(call, CODE_WRONG_CAPTCHA, "Wrong verification code");
            } else {
                setPassword(account, string(request, "newPassword"), false);
                call.ok(true);
            }
        }
    }

    /**
     * PATCH account/password. A password "client encoded" is the SHA-256 (hex) of what was typed. An old password
     * sent that way can be checked only against a password that was stored that way; for one stored from what was
     * typed the answer is the conflict code, and the app sends it again AES-encrypted with the key in
     * X-COMPATIBLE-PK (isOriginalPasswordClientEncoded false), as at login.
     */
    private void changePassword(Call call) throws IOException {
        JsonObject request = call.json();
        String oldPassword = string(request, "oldPassword");
        String newPassword = string(request, "newPassword");
        boolean oldHashed = flag(request, "isOriginalPasswordClientEncoded");
        boolean newHashed = flag(request, "isNewPasswordClientEncoded");
        String key = call.exchange.getRequestHeaders().getFirst("X-COMPATIBLE-PK");
        synchronized (data) {
            Seed.Account account = call.account;
            boolean matches;
            if (oldHashed) {
                if (!account.passwordClientHashed) {
                    refuse(call, CODE_CONFLICT, "Send the old password with the key");
                    return;
                }
                matches = hashMatches(account, oldPassword);
            } else {
                String typed = key == null || key.isEmpty() ? oldPassword : BackendServer.decryptPassword(oldPassword, key);
                matches = typed != null && hashMatches(account, account.passwordInput(typed));
            }
            if (!matches) {
                refuse(call, BackendServer.CODE_WRONG_PASSWORD, "The old password is wrong");
                return;
            }
            setPassword(account, newPassword, newHashed);
            call.ok(true);
        }
    }

    private void setPassword(Seed.Account account, String input, boolean clientHashed) {
        account.passwordSalt = HexFormat.of().formatHex(randomBytes(8));
        account.passwordClientHashed = clientHashed;
        account.passwordSha256 = HexFormat.of().formatHex(sha256(account.passwordSalt + input));
    }

    private static boolean hashMatches(Seed.Account account, String input) {
        return MessageDigest.isEqual(sha256(account.passwordSalt + input), HexFormat.of().parseHex(account.passwordSha256));
    }

    static byte[] sha256(String text) {
        try {
            return MessageDigest.getInstance("SHA-256").digest(text.getBytes(StandardCharsets.UTF_8));
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    // ---------------------------------------------------------------- register

    /** POST school/register (RegisterRequest): the contact phone's register captcha; the school's account logs in with that phone. */
    private void register(Call call) throws IOException {
        JsonObject request = call.json();
        String phone = string(request, "contactPhone");
        synchronized (data) {
            if (accountByPhone(phone) != null) {
                refuse(call, CODE_PHONE_TAKEN, "This mobile number is already bound to an account");
                return;
            }
            if (!captchaMatches(CHANNEL_REGISTER, phone, string(request, "code"), true)) {
                refuse(call, CODE_WRONG_CAPTCHA, "Wrong verification code");
                return;
            }
            long id = 1000;
            for (Seed.Account account : data.accounts) {
                id = Math.max(id, account.id);
            }
            Seed.Account account = new Seed.Account();
            account.id = id + 1;
            account.loginName = phone;
            account.phone = phone;
            account.accountType = "TEACHER";
            String contact = string(request, "contact");
            account.nickname = contact.isEmpty() || contact.equals(phone) ? string(request, "name") : contact;
            account.avatar = "";
            account.schoolName = string(request, "name");
            setPassword(account, string(request, "password"), false);
            data.accounts.add(account);
            call.ok(true);
        }
    }

    // ---------------------------------------------------------------- helpers

    private Seed.Account accountByPhone(String phone) {
        for (Seed.Account account : data.accounts) {
            if (phone.equals(account.phone) || phone.equals(account.loginName)) {
                return account;
            }
        }
        return null;
    }

    private byte[] randomBytes(int length) {
        byte[] bytes = new byte[length];
        random.nextBytes(bytes);
        return bytes;
    }

    private static String string(JsonObject object, String name) {
        if (!object.has(name) || object.get(name).isJsonNull()) {
            throw new IllegalStateException("missing " + name);
        }
        return object.get(name).getAsString();
    }

    private static boolean flag(JsonObject object, String name) {
        return !object.has(name) || object.get(name).isJsonNull() || object.get(name).getAsBoolean();
    }

    /**
     * A refusal with the app's {code, message} in the body of an HTTP 500, which the app's ErrorMapper reads; calls
     * answered with no body (Unit) see only the status.
     */
    private static void refuse(Call call, int code, String message) throws IOException {
        BackendServer.send(call.exchange, 500, BackendServer.envelope(code, false, message, null));
    }

    /** The bytes of the multipart/form-data part with this name, or null. */
    private static byte[] multipartFile(Call call, String name) throws IOException {
        String type = call.exchange.getRequestHeaders().getFirst("Content-Type");
        int at = type == null ? -1 : type.indexOf("boundary=");
        if (at < 0) {
            return null;
        }
        byte[] body;
        try (var in = call.exchange.getRequestBody()) {
            body = in.readAllBytes();
        }
        byte[] boundary = ("--" + type.substring(at + "boundary=".length()).replace("\"", "")).getBytes(StandardCharsets.ISO_8859_1);
        int start = indexOf(body, boundary, 0);
        while (start >= 0) {
            int headersEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            int next = indexOf(body, boundary, start + boundary.length);
            if (headersEnd < 0 || next < 0) {
                return null;
            }
            String headers = new String(body, start, headersEnd - start, StandardCharsets.ISO_8859_1);
            if (headers.contains("name=\"" + name + "\"")) {
                return Arrays.copyOfRange(body, headersEnd + 4, next - 2);
            }
            start = next;
        }
        return null;
    }

    private static int indexOf(byte[] haystack, byte[] needle, int from) {
        outer:
        for (int i = from; i <= haystack.length - needle.length; i++) {
            for (int j = 0; j < needle.length; j++) {
                if (haystack[i + j] != needle[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }
}
