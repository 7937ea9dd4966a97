/*
 * Forwards the login request to LdapApi and returns the Response-wrapped Observable, so a non-2xx
 * reply still arrives as a value, with a null body.
 */
package com.tallano.demo.mvp.model;

import com.tallano.demo.bean.LoginRequest;
import com.tallano.demo.bean.LoginRes;
import com.tallano.demo.common.LdapApi;

import io.reactivex.Observable;

import retrofit2.Response;

/**
 * 功能描述：登录model
 */

public class LDAPLoginModel implements IModel{

    private LdapApi api;

    public LDAPLoginModel(LdapApi api){
        this.api = api;
    }

    public Observable<Response<LoginRes>> ldapLogin(LoginRequest request) {
        return api.ldapLogin(request);
    }
}
