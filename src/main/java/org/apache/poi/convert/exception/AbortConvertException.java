package org.apache.poi.convert.exception;

/**
 * Runtime exception, when this exception is thrown, should abort convert.
 */
public class AbortConvertException extends RuntimeException
{
	/**
	 * Unchecked, so handlers can stop a convert without declaring it;
	 * ConverterContext.checkAbortConvert throws it once abort is set.
	 */
	public AbortConvertException()
	{
		super();
	}

	public AbortConvertException(String message)
	{
		super(message);
	}

	public AbortConvertException(String message, Throwable cause)
	{
		super(message, cause);
	}

	public AbortConvertException(Throwable cause)
	{
		super(cause);
	}
}
