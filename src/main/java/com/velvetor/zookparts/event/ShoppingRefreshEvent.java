package com.velvetor.zookparts.event;

/*
 *
 * 购物车刷新监听事件
 */
public class ShoppingRefreshEvent
{
}
