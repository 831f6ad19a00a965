package com.velvetor.zookparts.event;

/*
 *
 * 用户地址管理更改监听事件
 */
public class AddressEvent
{
}
