package com.ib.jolt.util;

/**
 * Environment keeps reference to helper objects.
 *
 */
@DontObfuscate
public class JoltEnvironment
{
	/** A singleton instance. */
	private static JoltEnvironment	instance				= null;
	
	/** The PdfController instance. */
	private PdfControlIf			pdfController	= null;

	/**
	 * Access to a single instance of the environment class.
	 * @return instance of the [singleton] class.
	 */
	public synchronized static JoltEnvironment getInstance()
	{
		if (instance == null)
			instance = new JoltEnvironment();
		return instance;
	}

	/**
	 *  Environment hidden constructor.
	 */
	private JoltEnvironment()
	{
	}
	
	/**
	 * @return the pdfController
	 */
	public PdfControlIf getPdfController()
	{
		return pdfController;
	}

	/**
	 * @param pdfController the pdfController to set
	 */
	public void setPdfController(PdfControlIf pdfController)
	{
		// The controller is stored as given; null is accepted, and getPdfController returns null
		// until one is set.
		this.pdfController = pdfController;
	}
	
}
