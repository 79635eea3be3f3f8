/*
 * Reads a Properties set from a stream decoded with the named charset; try-with-resources closes
 * the reader, and with it the stream, even when load throws.
 */
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Properties;

/**
 * Nacteni properties v dane znakove sade.
 */
public class PropertiesLoader {

	public static Properties loadProperties( InputStream stream, String charset ) throws IOException {
		Properties properties = new Properties();
		try( InputStreamReader reader = new InputStreamReader( stream, charset ) ){
			properties.load( reader );
		}
		return properties;
	}
}
