/*
 * Checks login and token handling after Api.start runs before each test: a good login must leave
 * exactly one User in the GreenDao store holding the same token the response carries, a rejected
 * login must store nothing, and a token the server never issued must come back as HTTP 401.
 */
package com.work.api.open;

import com.http.network.model.ResponseWork;
import com.pelrono.db.GreenDao;
import com.pelrono.db.model.User;
import com.talretro.business.Api;
import com.work.api.open.model.GetByUserStoreInfoReq;
import com.work.api.open.model.LoginUserReq;
import com.work.api.open.model.LoginUserResp;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class TALRETROUserTest {

    @Before
    public void setUp() throws Exception {
        Api.start();
    }

    /**
     * Returns the response Api.call gives for the login, which the tests cast to LoginUserResp
     * when they need the user.
     */
    private ResponseWork login(String phone, String password) throws InterruptedException {
        LoginUserReq req = new LoginUserReq();
        req.setAccountNo(phone);
        req.setPwd(password);
        return Api.call(listener -> TALRETROUser.getSession().login(req, listener));
    }

    @Test
    public void loginStoresTheUserAndAnswersSuccess() throws Exception {
        ResponseWork resp = login("13800000001", "123456");

        assertTrue(resp.isSuccess());
        List<User> users = GreenDao.getSession().getUserDao().queryBuilder().list();
        // Exactly one row is expected, so this relies on the user table starting empty for the
        // test.
        assertEquals(1, users.size());
        assertEquals("13800000001", users.get(0).getAccountNo());
        assertEquals(users.get(0).getToken(), ((LoginUserResp) resp).getUser().getToken());
    }

    @Test
    public void wrongPasswordAnswersFailureWithTheServersMessage() throws Exception {
        ResponseWork resp = login("13800000001", "654321");

        assertFalse(resp.isSuccess());
        assertEquals("账号或密码错误", resp.getMessage());
        // A failed login must not leave a user behind, whatever message it returns.
        assertTrue(GreenDao.getSession().getUserDao().queryBuilder().list().isEmpty());
    }

    @Test
    public void aCallWithABadTokenAnswers401() throws Exception {
        GetByUserStoreInfoReq req = new GetByUserStoreInfoReq();
        req.setToken("not-a-token");
        ResponseWork resp = Api.call(listener -> TALRETROStore.getSession().getByUserStoreInfoList(req, listener));

        assertEquals(401, resp.getHttpCode());
        assertFalse(resp.isSuccess());
    }
}
