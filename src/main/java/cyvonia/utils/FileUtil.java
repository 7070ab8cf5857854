package cyvonia.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class FileUtil {
	public final static String ENCODING_UTF8 = "UTF-8";
	public final static String EMPTY = "";

	public FileUtil() {

	}

	/**
	 * Вернет содержимое файла ресурса (из архива jar)
	 * 
	 * @param path
	 * @return
	 */
	public final static String loadResourceFileContent(String path) {
		// Returns null when no resource exists at path; the bytes are decoded with the platform
		// default charset.
		String content = null;
		InputStream stream = FileUtil.class.getResourceAsStream(path);
		try (stream) {
			if (stream != null) {
				byte[] buffer = stream.readAllBytes();

				content = new String(buffer);
			} // end of if (stream != null)
		} catch (IOException e) {
			e.printStackTrace();
		} // end of try-catch

		return content;
	}

	/**
	 * Возвращает содержимое файла, path - полный путь к файла
	 */
	public final static String loadFileContent(String path) {
		// Returns the empty string when the file does not exist or any read error occurs; errors
		// are swallowed.
		String result = EMPTY;
		File file = new File(path);
		FileInputStream fis = null;
		if (file.exists()) {
			try {
				fis = new FileInputStream(path);
				try (InputStreamReader isr = new InputStreamReader(fis, ENCODING_UTF8)) {
					int size = fis.available();
					// The char buffer is sized in bytes from available(), which is at least the
					// decoded UTF-8 char count, so it cannot overflow.
					char[] buffer = new char[size];
					int bytes = isr.read(buffer);
					// Only one read call is made; for an empty file read returns -1 and this
					// constructor throws.
					result = new String(buffer, 0, bytes);
				} catch (IOException e) {
				}
			} catch (FileNotFoundException e) {
			}

		} // end of if

		return result;
	}
}
