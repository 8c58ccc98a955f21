package com.work.api.stub;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.util.UUID;

/**
 * The stand-in server's accounts, app version and OSS paths.
 */
class AccountRoutes {

    private final ApiServer server;

    AccountRoutes(ApiServer server) {
        this.server = server;
    }

    void register() {
        server.open("store/loginStore", this::login);
        server.open("storeApp/version", call -> server.data.get("version"));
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
