package com.velvetor.zookparts.event;

/*
 *
 * 用户登录状态改变监听事件
 */
public class LoginChangeEvent
{
}
