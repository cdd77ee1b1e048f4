package com.solrario.mtalk.domain;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;
import com.google.gson.LongSerializationPolicy;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;
import com.solrario.mtalk.util.DateUtil;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Type;
import java.text.ParseException;
import java.util.Date;

import retrofit.converter.ConversionException;
import retrofit.converter.Converter;
import retrofit.mime.TypedInput;
import retrofit.mime.TypedOutput;

@SuppressWarnings("unused")
public class MTalkGsonConverter implements Converter {

	/**
	 * Built lazily by getGson and reused. The null check is not synchronized, so two threads can
	 * each build one, which is harmless because the builds are identical.
	 */
	private static Gson mGson;

	@Override
	public Object fromBody(TypedInput body, Type type)
			throws ConversionException {
		try (InputStream in = body.in()) {
			String string = fromStream(in);
			// A String target skips Gson, so the caller gets the body text with each line ending
			// in CRLF, as fromStream produced it.
			return !String.class.equals(type) ? getGson().fromJson(string, type) : string;
		} catch (Exception e) {
			throw new ConversionException(e);
		}
	}

	@Override
	public TypedOutput toBody(Object object) {
		// This converter cannot build request bodies.
		return null;
	}

	/**
	 * Decodes with the platform default charset. Each line gets "\r\n" appended, so the result
	 * always ends with a line break when the body is non-empty, and an empty body gives "".
	 */
	private static String fromStream(InputStream in) throws IOException {
		BufferedReader reader = new BufferedReader(new InputStreamReader(in));
		StringBuilder out = new StringBuilder();
		String newLine = "\r\n";
		String line;
		while ((line = reader.readLine()) != null) {
			out.append(line);
			out.append(newLine);
		}
		return out.toString();
	}

	// Reads numbers as Double; null or empty values become 0
	private static TypeAdapter<Number> DoubleTypeAdapter = new TypeAdapter<Number>() {
		@Override
		public void write(JsonWriter out, Number value) throws IOException {
			out.value(value);
		}

		@Override
		public Number read(JsonReader in) throws IOException {
			Number result;
			if (in.peek() == JsonToken.NULL) {
				in.nextNull();
				result = 0d;
			} else {
				try {
					// nextString also accepts a JSON number token, so both 12 and "12" give 12.0,
					// and "" gives 0.0 rather than an error.
					String nextString = in.nextString();
					if (TextUtils.isEmpty(nextString)){
						result = 0d;
					}else{
						result = Double.parseDouble(nextString);
					}

				} catch (NumberFormatException e) {
					// Non-numeric text such as "abc" fails the whole parse instead of defaulting
					// to 0.
					throw new JsonSyntaxException(e);
				}
			}
			return result;
		}
	};

	private static TypeAdapter<Date> DateTypeAdapter = new TypeAdapter<Date>() {

		@Override
		public void write(JsonWriter out, Date value) throws IOException {
			out.value(DateUtil.dateFormat(value));
		}

		@Override
		public Date read(JsonReader in) throws IOException {
			// A JSON null never gets here: the adapter is registered null-safe, so it reads as null.
			String result = in.nextString();
			try {
				return DateUtil.parseDateString(result);
			} catch (ParseException e) {
				throw new JsonSyntaxException(e);
			}
		}
	};

	// Booleans arrive as numbers: 0 is false, anything else is true
	private static TypeAdapter<Boolean> BooleanTypeAdapter = new TypeAdapter<Boolean>() {
		@Override
		public void write(JsonWriter out, Boolean value) throws IOException {
			// Writes the quoted strings "true" or "false", not JSON booleans.
			out.value(value ? "true" : "false");
		}

		@Override
		public Boolean read(JsonReader in) throws IOException {
			String readString = in.nextString();
			// The text write produces reads back as itself.
			if ("true".equals(readString) || "false".equals(readString)) return Boolean.valueOf(readString);
			// Otherwise accepts 0, 1 or "1". A JSON true/false token or other non-integer text
			// throws, and NumberFormatException is not wrapped in JsonSyntaxException. A JSON null
			// never gets here: the adapter is registered null-safe, so it reads as null.
			int number = Integer.valueOf(readString);
			return number == 0 ? false : true;
		}
	};

	public static Gson getGson() {
		if (null == mGson) {
			GsonBuilder builder = new GsonBuilder();
			// Long values are written as JSON strings.
			builder.setLongSerializationPolicy(LongSerializationPolicy.STRING);
			builder.registerTypeAdapter(double.class, DoubleTypeAdapter);
			builder.registerTypeAdapter(Double.class, DoubleTypeAdapter);
			// Null-safe: a JSON null reads as null and a null value is written as null.
			builder.registerTypeAdapter(Boolean.class, BooleanTypeAdapter.nullSafe());
			builder.registerTypeAdapter(boolean.class, BooleanTypeAdapter.nullSafe());
			builder.registerTypeAdapter(Date.class, DateTypeAdapter.nullSafe());
			mGson = builder.create();
		}
		return mGson;
	}
}
