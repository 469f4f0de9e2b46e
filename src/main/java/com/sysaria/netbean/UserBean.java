/*
 * Declares an empty class with no fields, constructors or methods.
 */
package com.sysaria.netbean;

public class UserBean {
}
