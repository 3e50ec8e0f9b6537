/*
 * Checked exception with no fields and only the default constructor.
 */
package org.eldanex.common.exceptions;

public class EwaybillException extends Exception {
}
