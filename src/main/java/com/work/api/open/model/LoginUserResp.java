/*
 * Login reply that, on HTTP 200, parses the body twice: once as a User saved as the only row in
 * the local user table, and once as LoginUserResp to take its current. Other codes go to the
 * BaseResp handling.
 */
package com.work.api.open.model;

import com.http.network.RequestParams;
import com.http.network.task.ObjectMapperFactory;
import com.work.api.open.model.client.OpenCurrent;
import com.pelrono.db.GreenDao;
import com.pelrono.db.model.User;

public class LoginUserResp extends BaseResp {
    private OpenCurrent current;
    private User user;

    public OpenCurrent getCurrent() {
        return current;
    }

    public void setCurrent(OpenCurrent current) {
        this.current = current;
    }

    public User getUser() {
        return user;
    }

    public void setUser(User user) {
        this.user = user;
    }

    /**
     * The raw body arrives as o and is cast to String, so o must be the JSON text.
     */
    @Override
    public void onResultData(RequestParams params, Object o) {
        // 自定义登陆的Resp解析，主要是自动保存DB数据
        if (params.resp.getHttpCode() == 200) {
            final String objJson = (String) o;// response json string
            try {
                // The User is parsed before the table is touched, so a body that fails to map
                // leaves the stored data as it was.
                final User currentUser = ObjectMapperFactory
                        .getObjectMapper()
                        .onJsonToModel(objJson, User.class);
                // Deleting first leaves exactly one stored user once the insert succeeds.
                GreenDao.getSession().getUserDao().deleteAll();
                GreenDao.getSession().getUserDao().insert(currentUser);
                setUser(currentUser);// update memory
                // A second, separate instance is parsed only to copy its current; its other fields
                // are dropped.
                LoginUserResp resp = ObjectMapperFactory.getObjectMapper().onJsonToModel(objJson, LoginUserResp.class);
                setCurrent(resp.getCurrent());
            } catch (Exception e) {
                e.printStackTrace();
                // A body that does not map onto the user, or a user not stored, is a failed answer.
                setHttpCode(0);
            }
        } else {
            // 其他code使用父类默认的处理
            super.onResultData(params, o);
        }
    }
}
