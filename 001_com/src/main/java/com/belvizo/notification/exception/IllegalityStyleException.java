/*
 * Unchecked exception that StyleDispatcher throws when content matches none of its styles.
 */
package com.belvizo.notification.exception;

/**
 * 无合法风格异常
 */
public class IllegalityStyleException extends RuntimeException {

    private static final long serialVersionUID = -8407000582688863115L;

    public IllegalityStyleException() {
        super("非法风格，不是可支持的风格");
    }
}
