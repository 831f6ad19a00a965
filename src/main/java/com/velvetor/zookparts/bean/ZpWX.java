/*
 * Empty class without fields or methods, so nothing is stored in it.
 */
package com.velvetor.zookparts.bean;

public class ZpWX {
}
