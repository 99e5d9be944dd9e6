/*
 * Empty supertype for bean classes; it declares no fields or methods.
 */
package com.jalvazo.translator.beans;

public class BaseBean{ //实体类根基类
}
