/*
 * Exercises the SMS handshake: a key from preSms selects a code whose MD5 must accompany the
 * request that sends an SMS, and the code in that SMS then decides whether register succeeds. The
 * helpers build each request and return what Api.call gives, while lastCode reads the messages
 * recorded in Api.server to learn which code a phone received.
 */
package com.work.api.open;

import com.fasterxml.jackson.databind.JsonNode;
import com.http.network.model.ResponseWork;
import com.talretro.business.Api;
import com.work.api.open.contacts.ModeApi;
import com.work.api.open.model.PreSmsReq;
import com.work.api.open.model.PreSmsResp;
import com.work.api.open.model.RegisterReq;
import com.work.api.open.model.SendSmsReq;
import com.work.api.open.model.SendSmsResp;
import com.work.util.EncryptUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The SMS step that register and the forgotten password rest on: the code taken from the key,
 * and which SMS codes the stand-in accepts.
 */
@RunWith(RobolectricTestRunner.class)
public class SmsHandshakeTest {

    @Before
    public void setUp() throws Exception {
        Api.start();
    }

    @Test
    public void theKeysLastTwoDigitsGiveTheIndexAndLengthOfTheCodeWhoseMd5IsSent() throws Exception {
        String key = ((PreSmsResp) Api.call(listener -> TALRETROUser.getSession().preSms(new PreSmsReq(), listener))).getKey();
        // The last two characters are read as single digits: a key ending in "34" gives index 3
        // and length 4, so the code is the four characters at positions 3 to 6.
        int index = key.charAt(key.length() - 2) - '0';
        int length = key.charAt(key.length() - 1) - '0';
        String code = key.substring(index, index + length);
        // Near misses that must all be refused: the MD5 of the window shifted one character right,
        // the MD5 of the window one character short, the bare unhashed code, and the MD5 of the
        // whole key.
        String[] wrong = {EncryptUtils.getMD5(key.substring(index + 1, index + 1 + length)),
                EncryptUtils.getMD5(key.substring(index, index + length - 1)), code, EncryptUtils.getMD5(key)};
        for (String answer : wrong) {
            ResponseWork resp = smsCode("13900000601", answer);
            assertFalse(answer, resp.isSuccess());
            assertEquals("校验失败，请重新获取验证码", resp.getMessage());
        }

        ResponseWork sent = smsCode("13900000601", EncryptUtils.getMD5(code));
        assertTrue(sent.isSuccess());
        assertEquals("验证码已发送", sent.getMessage());
        assertTrue(lastCode("13900000601").matches("\\d{6}"));
        assertFalse("a key serves once", smsCode("13900000601", EncryptUtils.getMD5(code)).isSuccess());
    }

    @Test
    public void anSmsCodeServesOnlyItsPhoneOnceAndOnlyTheLastOneSent() throws Exception {
        // Two codes go to 602 and one to 603; first holds the older 602 code and last the newer
        // one.
        sendSms("13900000602");
        String first = lastCode("13900000602");
        sendSms("13900000602");
        sendSms("13900000603");
        String last = lastCode("13900000602");

        // Both an older code for the right phone and the current code used with the wrong phone
        // are refused with HTTP 400.
        for (String[] refused : new String[][]{{"13900000602", first}, {"13900000603", last}}) {
            ResponseWork resp = register(refused[0], refused[1]);
            assertEquals(400, resp.getHttpCode());
            assertEquals("验证码错误", resp.getMessage());
        }
        assertTrue(register("13900000602", last).isSuccess());
        // Registering again with the same code now fails with the code-error message, so a
        // successful register spends the code.
        assertEquals("验证码错误", register("13900000602", last).getMessage());
    }

    /** user/smsCode with this code, as sendSms sends it after the key. */
    private static ResponseWork smsCode(String phone, String code) throws Exception {
        SendSmsReq req = new SendSmsReq();
        req.setPhone(phone);
        // Type 1 is the value lastCode filters on, so the messages these requests cause are the
        // ones it reads back.
        req.setType(1);
        req.setCode(code);
        return Api.call(listener -> TALRETROUser.getSession().requestGet(ModeApi.getUrl(ModeApi.sendSMS), req, new SendSmsResp(), listener));
    }

    private static void sendSms(String phone) throws Exception {
        SendSmsReq req = new SendSmsReq();
        req.setPhone(phone);
        req.setType(1);
        assertTrue(Api.call(listener -> TALRETROUser.getSession().sendSms(req, listener)).isSuccess());
    }

    private static ResponseWork register(String phone, String code) throws Exception {
        RegisterReq req = new RegisterReq();
        req.setAccountNo(phone);
        req.setPwd("123456");
        req.setCode(code);
        return Api.call(listener -> TALRETROUser.getSession().register(req, listener));
    }

    /** The last SMS code the stand-in sent to the phone for registering. */
    private static String lastCode(String phone) {
        // Stays null when no type-1 message was recorded for the phone; the loop keeps
        // overwriting, so the record latest in the list wins.
        String code = null;
        for (JsonNode sms : Api.server.list("sms")) {
            if (phone.equals(sms.path("phone").asText()) && sms.path("type").asInt() == 1) {
                code = sms.path("code").asText();
            }
        }
        return code;
    }
}
