/*
 * Static file helpers for the database folder; the private constructor keeps the class from being
 * instantiated.
 */
package com.ib.nia.histdb;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.NoSuchFileException;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.io.FileNotFoundException;

/** File helpers for the database files in the data folder. */
final class DbFiles {
	private DbFiles() {
	}

	/** Copies from over to, replacing to; a missing source gives FileNotFoundException. */
	static void copyFile(String from, String to) throws IOException {
		try {
			// An existing target is overwritten. Only a missing-file error is translated, and its
			// message is the source path; every other IOException passes through unchanged.
			Files.copy(Paths.get(from), Paths.get(to), StandardCopyOption.REPLACE_EXISTING);
		} catch (NoSuchFileException e) {
			throw new FileNotFoundException(from);
		}
	}
}
