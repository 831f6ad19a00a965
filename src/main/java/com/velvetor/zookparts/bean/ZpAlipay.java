/*
 * Empty class with no fields or methods; it holds no data.
 */
package com.velvetor.zookparts.bean;

public class ZpAlipay {
}
