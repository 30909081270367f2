/*
 * Each record maps to one file named after the store, a dot and the id, under the static folder,
 * which must be set before any read or write. Opening only remembers the name, so two stores
 * opened under one name share the same files. A read returns the whole file, a write replaces it,
 * and I/O failures come out as RecordStoreException.
 */
package javax.microedition.rms;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * A record store as files "name.id" in the folder that GameManager.initRms sets. Stores come into
 * being with their first record, and a record keeps the id it is set under.
 */
public final class RecordStore {
	/**
	 * When this is null, new File resolves the record names against the working directory.
	 */
	public static File folder;
	private final String name;

	private RecordStore(final String name) {
		this.name = name;
	}

	public static RecordStore openRecordStore(final String name, final boolean createIfNecessary) {
		return new RecordStore(name);
	}

	private File file(final int id) {
		return new File(folder, name + "." + id);
	}

	public byte[] getRecord(final int id) throws RecordStoreException {
		final File file = file(id);
		try {
			final DataInputStream in = new DataInputStream(new FileInputStream(file));
			try {
				// A missing file never reaches here: the FileInputStream constructor throws first,
				// and that becomes the "No record" exception below.
				final byte[] data = new byte[(int) file.length()];
				in.readFully(data);
				return data;
			} finally {
				in.close();
			}
		} catch (final IOException e) {
			// Every read failure, a missing record or a short read alike, is reported with the id
			// and the store name.
			throw new RecordStoreException("No record " + id + " in " + name);
		}
	}

	public void setRecord(final int id, final byte[] data, final int offset, final int length)
			throws RecordStoreException {
		try {
			// FileOutputStream truncates the file, so writing 1 byte over a 10-byte record leaves
			// a 1-byte file.
			final FileOutputStream out = new FileOutputStream(file(id));
			try {
				out.write(data, offset, length);
			} finally {
				out.close();
			}
		} catch (final IOException e) {
			throw new RecordStoreException(e.getMessage());
		}
	}

	public void deleteRecord(final int id) throws RecordStoreException {
		// delete returns false when the file is absent, so deleting an unknown id throws.
		if (!file(id).delete()) {
			throw new RecordStoreException("No record " + id + " in " + name);
		}
	}
}
