/*
 * Keeps app-wide settings and login state in a private SharedPreferences file named "settings",
 * behind one lazily created instance. Callers get the instance from getInstance and must call init
 * with a Context before using anything else. After that, paired setters and getters each write one
 * key with commit or read it with a fixed default. The login checks are derived from the stored id
 * and token keys.
 */
package com.velvetor.zookparts.dao;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import de.greenrobot.event.EventBus;

/**
 * 映射文件工具类
 */
public class DBManager {

    /**
     * Created on the first getInstance call and reused by every later call, so all callers share
     * one SharedPreferences handle.
     */
    private static DBManager instance;
    private SharedPreferences sharedPreferences;
    private EventBus eventBus;
    private Context context;
    

    private DBManager() {
    }

    public static DBManager getInstance() {
        if (instance == null) {
            instance = new DBManager();
        }
        return instance;
    }

    /**
     * Must run before any other method here, because every getter and setter dereferences
     * sharedPreferences. That field stays null until this call, so skipping it throws a
     * NullPointerException.
     */
    public void init(Context context) {
        this.context = context;
        sharedPreferences = context.getSharedPreferences("settings", Context.MODE_PRIVATE);
        eventBus = EventBus.getDefault();
    }

    /**
     * screenWidth
     */
    public void setScreenWidth(int screenWidth) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putInt("screenWidth", screenWidth);
        editor.commit();
    }

    public int getScreenWidth() {
        return sharedPreferences.getInt("screenWidth", 0);
    }

    /**
     * screenHeight
     */
    public void setScreenHeight(int screenHeight) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putInt("screenHeight", screenHeight);
        editor.commit();
    }

    public int getScreenHeight() {
        return sharedPreferences.getInt("screenHeight", 0);
    }

    /**
     * statusBarHeight
     */
    public void setStatusBarHeight(int statusBarHeight) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putInt("statusBarHeight", statusBarHeight);
        editor.commit();
    }

    public int getStatusBarHeight() {
        return sharedPreferences.getInt("statusBarHeight", 0);
    }

    /**
     * appHeight
     */
    public int getAppHeight() {
        // Subtracts the stored status bar height from the stored screen height; for example, 1920
        // minus 72 gives 1848. With neither value saved, both default to 0 and the result is 0.
        return getScreenHeight() - getStatusBarHeight();
    }

    /**
     * screenDensity
     */
    public void setScreenDensity(float screenDensity) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putFloat("screenDensity", screenDensity);
        editor.commit();
    }

    public float getScreenDensity() {
        return sharedPreferences.getFloat("screenDensity", 0);
    }

    public boolean isFirstRun() {
        // Defaults to true, so it reports a first run until setFirstRunned has stored false under
        // the same key.
        return sharedPreferences.getBoolean("isFirstRun_v1.0", true);
    }

    public void setFirstRunned() {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean("isFirstRun_v1.0", false);
        editor.commit();
    }

    public int getUserId() {
        return sharedPreferences.getInt("id", 0);
    }

    public void setUserId(int id) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putInt("id", id);
        editor.commit();
    }

    public boolean canLogin() {
        // Requires both a nonzero stored id and a non-empty token. The id defaults to 0 and the
        // token to an empty string, so a fresh install returns false.
        return getUserId() != 0 && !TextUtils.isEmpty(getUserToken());
    }

    public String getUserToken() {
        return sharedPreferences.getString("token", "");
    }

    /**
     * Writes the same token key that setToken writes, so the two setters replace each other's
     * value and both token getters read it back.
     */
    public void setUserToken(String token) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString("token", token);
        editor.commit();
    }


    public void setTemp_Token(String token) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString("temp_token", token);
        editor.commit();
    }

    public String getTemp_Token() {
        return sharedPreferences.getString("temp_token", "");
    }

    public void setToken(String token) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString("token", token);
        editor.commit();
    }
    public String getToken(){
        return sharedPreferences.getString("token", "");
    }


    public void setUser(String user) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString("user", user);
        editor.commit();
    }
    public String getUser(){
        return sharedPreferences.getString("user", "");
    }

    public void setPwd(String pwd) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString("pwd", pwd);
        editor.commit();
    }
    public String getPwd(){
        return sharedPreferences.getString("pwd", "");
    }

    public boolean isLogined() {
        // Checks the token alone, unlike canLogin, which also requires a nonzero user id.
        return !TextUtils.isEmpty(getToken());
    }
    /**
     * Clears the token and password by storing empty strings and leaves id and user in place.
     * Afterwards isLogined and canLogin both return false because the token is empty.
     */
    public void loginOut(){
        setToken("");
        setPwd("");
    }
}
