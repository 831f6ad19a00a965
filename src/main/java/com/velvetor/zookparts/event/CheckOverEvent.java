/*
 * Empty class with no fields or methods; instances carry no data.
 */
package com.velvetor.zookparts.event;

public class CheckOverEvent
{
}
