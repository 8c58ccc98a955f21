package com.work.api.stub;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.HashSet;
import java.util.Random;
import java.util.Set;
import java.util.UUID;

/**
 * The stand-in server's accounts (login, SMS codes, register, passwords), app version with its
 * update file, and OSS paths. An SMS "sent" is kept in the list "sms" (phone, type, code, used),
 * where a test or a run reads it as the phone would show it.
 */
class AccountRoutes {

    private static final String LETTERS = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789";

    private final ApiServer server;
    private final Random random = new SecureRandom();
    /** the keys handed out by user/preSMS and not used yet */
    private final Set<String> keys = new HashSet<>();

    AccountRoutes(ApiServer server) {
        this.server = server;
    }

    void register() {
        server.open("store/loginStore", this::login);
        server.open("user/preSMS", this::preSms);
        server.open("user/smsCode", this::smsCode);
        server.open("user/register", this::register);
        server.open("user/updatePwd", this::updatePwd);
        server.guarded("user/core/updateUserPwd", this::updateUserPwd);
        server.open("storeApp/version", this::version);
        server.open("files/*", this::file);
        server.guarded("oss/ossAuthentication", this::ossAuthentication);
        server.open(server.data.path("oss").path("bucket").asText() + "/*", this::ossObject);
    }

    /** Checks phone and password and hands out a new token with the user. */
    private Object login(ApiServer.Call call) throws Exception {
        ObjectNode account = server.find("accounts", "accountNo", call.text("accountNo"));
        if (account == null || !account.path("password").asText().equals(call.text("pwd"))) {
            throw new ApiServer.Refusal(400, "账号或密码错误");
        }
        ObjectNode user = server.object();
        user.put("userId", account.path("userId").asText());
        user.put("accountNo", account.path("accountNo").asText());
        user.set("tags", account.has("tags") ? account.get("tags") : server.mapper.createArrayNode());
        user.put("token", server.newToken(account.path("userId").asText()));
        return user;
    }

    /**
     * A key of 16 letters or digits and then two digits: the code the app must answer with is the
     * part of the key that starts at the first digit's index and is as long as the second says.
     * The request names no phone, so any key handed out serves any phone once.
     */
    private Object preSms(ApiServer.Call call) {
        StringBuilder key = new StringBuilder();
        for (int i = 0; i < 16; i++) {
            key.append(LETTERS.charAt(random.nextInt(LETTERS.length())));
        }
        int length = 4 + random.nextInt(3);
        key.append(random.nextInt(10)).append(length);
        keys.add(key.toString());
        return server.object().put("key", key.toString());
    }

    /**
     * Takes the MD5 of the code of a key it handed out (each key serves once), then sends a new
     * 6-digit SMS code to the phone: for registering (type 1) a phone with no account, for a new
     * password (type 2) a phone with one.
     */
    private Object smsCode(ApiServer.Call call) throws Exception {
        String key = null;
        for (String handed : keys) {
            int index = handed.charAt(16) - '0';
            String code = handed.substring(index, index + handed.charAt(17) - '0');
            if (md5(code).equals(call.text("code"))) {
                key = handed;
            }
        }
        if (key == null) {
            throw new ApiServer.Refusal(400, "校验失败，请重新获取验证码");
        }
        keys.remove(key);
        String phone = call.text("phone");
        int type = call.number("type", 0);
        if (phone == null || !phone.matches("1\\d{10}")) {
            throw new ApiServer.Refusal(400, "请输入正确的手机号");
        }
        boolean taken = server.find("accounts", "accountNo", phone) != null;
        if (type == 1 && taken) {
            throw new ApiServer.Refusal(400, "该手机号已注册");
        } else if (type == 2 && !taken) {
            throw new ApiServer.Refusal(400, "该手机号未注册");
        } else if (type != 1 && type != 2) {
            throw new ApiServer.Refusal(400, "未知的验证码类型");
        }
        ObjectNode sms = server.list("sms").addObject();
        sms.put("phone", phone);
        sms.put("type", type);
        sms.put("code", String.format("%06d", random.nextInt(1000000)));
        sms.put("used", false);
        return server.object().put("message", "验证码已发送");
    }

    /** Uses up the last code sent to the phone for this type, refusing any other code. */
    private void useCode(String phone, int type, String code) throws Exception {
        ObjectNode last = null;
        for (JsonNode sms : server.list("sms")) {
            if (sms.path("phone").asText().equals(phone) && sms.path("type").asInt() == type) {
                last = (ObjectNode) sms;
            }
        }
        if (last == null || last.path("used").asBoolean() || !last.path("code").asText().equals(code)) {
            throw new ApiServer.Refusal(400, "验证码错误");
        }
        last.put("used", true);
    }

    /** Creates the account of a phone with its SMS code (type 1). */
    private Object register(ApiServer.Call call) throws Exception {
        String phone = call.text("accountNo");
        useCode(phone, 1, call.text("code"));
        if (server.find("accounts", "accountNo", phone) != null) {
            throw new ApiServer.Refusal(400, "该手机号已注册");
        }
        int number = server.list("accounts").size() + 1;
        while (server.find("accounts", "userId", "u" + number) != null) {
            number++;
        }
        ObjectNode account = server.list("accounts").addObject();
        account.put("userId", "u" + number);
        account.put("accountNo", phone);
        account.put("password", call.text("pwd"));
        return server.object().put("message", "注册成功");
    }

    /** Sets a new password for the phone's account with its SMS code (type 2). */
    private Object updatePwd(ApiServer.Call call) throws Exception {
        String phone = call.text("accountNo");
        useCode(phone, 2, call.text("code"));
        ObjectNode account = server.find("accounts", "accountNo", phone);
        if (account == null) {
            throw new ApiServer.Refusal(400, "该手机号未注册");
        }
        account.put("password", call.text("pwd"));
        return server.object().put("message", "密码已重置，请重新登录");
    }

    /** Changes the logged-in user's password when the old one is right. */
    private Object updateUserPwd(ApiServer.Call call) throws Exception {
        ObjectNode account = server.find("accounts", "userId", call.userId);
        if (!account.path("password").asText().equals(call.text("oncePwd"))) {
            throw new ApiServer.Refusal(400, "原密码错误");
        }
        account.put("password", call.text("newPwd"));
        return server.object().put("message", "密码修改成功");
    }

    /** The latest version, its relative downloadUrl made absolute on this server. */
    private Object version(ApiServer.Call call) {
        ObjectNode version = server.data.path("version").deepCopy();
        String url = version.path("downloadUrl").asText("");
        if (!url.isEmpty() && !url.contains("://")) {
            version.put("downloadUrl", server.getRoot() + url);
        }
        return version;
    }

    /**
     * The update file the version names (its downloadUrl on this server): fileSize bytes made
     * from the version code, so each version's file is the same on every request.
     */
    private Object file(ApiServer.Call call) throws Exception {
        JsonNode version = server.data.path("version");
        if (!call.path.equals(version.path("downloadUrl").asText())) {
            throw new ApiServer.Refusal(404, "not found: " + call.path);
        }
        byte[] file = new byte[version.path("fileSize").asInt()];
        new Random(version.path("versionCode").asInt()).nextBytes(file);
        call.exchange.getResponseHeaders().add("Content-Type", "application/vnd.android.package-archive");
        return file;
    }

    private static String md5(String text) throws Exception {
        byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
        return String.format("%032x", new BigInteger(1, digest));
    }

    /** Temporary OSS credentials whose endpoint is this server. */
    private Object ossAuthentication(ApiServer.Call call) {
        JsonNode oss = server.data.path("oss");
        ObjectNode answer = server.object();
        String secret = UUID.randomUUID().toString();
        answer.put("accessKeyId", "STS." + call.userId);
        answer.put("accessKeySecret", secret);
        answer.put("securityToken", server.newToken(call.userId));
        answer.put("expiration", System.currentTimeMillis() / 1000 + 3600);
        answer.put("OSS_Url", server.getRoot());
        answer.put("OSS_BucketName", oss.path("bucket").asText());
        answer.put("OSS_ImgPath", oss.path("imgPath").asText());
        return answer;
    }

    /** Keeps the objects that the OSS SDK puts with a security token this server issued. */
    private Object ossObject(ApiServer.Call call) throws Exception {
        String key = call.path.substring(call.path.indexOf('/') + 1);
        if ("PUT".equals(call.method)) {
            String token = call.exchange.getRequestHeaders().getFirst("x-oss-security-token");
            if (token == null || !server.tokens.containsKey(token)) {
                throw new ApiServer.Refusal(403, "InvalidAccessKeyId");
            }
            server.objects.put(key, call.body);
            call.exchange.getResponseHeaders().add("ETag", "\"" + Integer.toHexString(java.util.Arrays.hashCode(call.body)) + "\"");
            return new byte[0];
        }
        byte[] object = server.objects.get(key);
        if (object == null) {
            throw new ApiServer.Refusal(404, "NoSuchKey");
        }
        return object;
    }
}
