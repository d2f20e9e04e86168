package com.ib.jolt.util;

import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.HashMap;
import java.util.Map;

/**
 * Class loader for external jar files.
 *
 */
@DontObfuscate
public class JarLoader
{
	/** The class loaders by jar path.*/
 	private Map<String, ClassLoader>	classLoaders	= null;

 	/** a singleton instance */
 	private static JarLoader instance = null;

 	/**
 	 * Get instance of this singleton.
 	 * @return single instance of this class
 	 */
 	public synchronized static JarLoader getInstance()
	{
 		if (instance == null)
	 		instance = new JarLoader();
 		return instance;
	}

	/**
	 * Make a class loader for jar files.
	 */
	private JarLoader()
	{
		classLoaders = new HashMap<String, ClassLoader>();
	}

	/**
	 * Load class from jar file.
	 * @param folder	- folder name.
	 * @param jarName 	- library name.
	 * @param className - class name.
	 * @return the Class.
	 * @throws ClassNotFoundException when has problem
	 */
	public Class<?> loadClassFromJar(String folder, String jarName, String className)
		throws ClassNotFoundException
	{
		File aFile = new File(folder, jarName);
		// Loaders are cached by absolute path, so different folder and jar spellings that resolve
		// to the same file share one loader and its already loaded classes.
		ClassLoader cl = classLoaders.get(aFile.getAbsolutePath());
		if (cl == null)
		{
			// Existence is checked only before the first load of a jar; once a loader is cached it
			// is reused without checking the file again.
			if (!aFile.exists())
			{
				com.ib.jolt.util.log.LogWriter.Warn(this, "Not existing library", aFile.getAbsoluteFile());
				throw new ClassNotFoundException("Not existing URL: " + aFile.getAbsolutePath());
			}
			
			try
			{
				URL u = aFile.toURI().toURL();
				// The thread's context loader is the parent, so classes it can already see are
				// delegated there first rather than loaded again from the jar.
				ClassLoader parent = Thread.currentThread().getContextClassLoader();
				cl = new JarClassLoader(new URL[] {u}, parent);
				// A loader is cached only after it is built; a failed attempt stores nothing, so
				// the next call tries again.
				classLoaders.put(aFile.getAbsolutePath(), cl);
			}
			catch (MalformedURLException e)
			{
				com.ib.jolt.util.log.LogWriter.Warn(this, "Bad file description", aFile.getAbsoluteFile());
				throw new ClassNotFoundException("Malformed URL: " + aFile.getAbsolutePath());
			}
		}
		
		return cl.loadClass(className);
	}
	
	/**
	 * Class loader that can load from all jar files from array of list names.
	 */
	private class JarClassLoader extends URLClassLoader
	{
		/**
		 * Constructor.
		 * @param fileURLs names of sources
		 * @param parent parent for delegation
		 */
		JarClassLoader(URL[] fileURLs, ClassLoader parent)
		{
			super(fileURLs, parent);
		}
	}
}
