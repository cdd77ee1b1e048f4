/*
 * Feeds small JSON bodies to MTalkGsonConverter.fromBody and checks how they map onto the
 * test-only Values class and onto RawDataWrapper<TopicInfo>. read wraps a string as an
 * application/json TypedByteArray. refused asserts that fromBody throws ConversionException. The
 * last test also round-trips a value through the converter's shared Gson.
 */
package com.solrario.mtalk.domain;

import com.google.gson.reflect.TypeToken;
import com.solrario.mtalk.domain.pojo.TopicInfo;
import com.solrario.mtalk.util.DateUtil;

import org.junit.Test;

import java.lang.reflect.Type;
import java.nio.charset.StandardCharsets;
import java.util.Date;

import retrofit.converter.ConversionException;
import retrofit.mime.TypedByteArray;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

/** The converter's rules: numbers (null and "" are 0), booleans as 0/1, dates yyyy-MM-dd HH:mm:ss. */
public class MTalkGsonConverterTest {
    /**
     * Holds one field of each kind the converter treats specially: a primitive and a boxed number,
     * a boxed boolean and a date.
     */
    static class Values {
        double amount;
        Double share;
        Boolean flag;
        Date at;
    }

    private final MTalkGsonConverter converter = new MTalkGsonConverter();

    private Object read(String json, Type type) throws ConversionException {
        return converter.fromBody(new TypedByteArray("application/json", json.getBytes(StandardCharsets.UTF_8)), type);
    }

    private void refused(String json) {
        try {
            read(json, Values.class);
            fail("accepted " + json);
        } catch (ConversionException expected) {
        }
    }

    @Test
    public void numbers() throws Exception {
        // The quoted "12" reads as 12.0, and a null boxed Double reads as 0.0, not null.
        Values v = (Values) read("{\"amount\":\"12\",\"share\":null}", Values.class);
        assertEquals(12.0, v.amount, 0);
        assertEquals(0.0, v.share, 0);
        assertEquals(0.0, ((Values) read("{\"amount\":\"\"}", Values.class)).amount, 0);
        refused("{\"amount\":\"abc\"}");
    }

    @Test
    @SuppressWarnings("unchecked")
    public void booleansAreZeroOrOne() throws Exception {
        // The anonymous TypeToken subclass keeps the generic argument, so the converter knows that
        // data is a TopicInfo; its isJoin value of 1 must read as true.
        RawDataWrapper<TopicInfo> raw = (RawDataWrapper<TopicInfo>) read("{\"result\":1,\"data\":{\"isJoin\":1}}",
                new TypeToken<RawDataWrapper<TopicInfo>>() {}.getType());
        assertTrue(raw.getData().isJoin());
        assertFalse(((Values) read("{\"flag\":0}", Values.class)).flag);
        assertTrue(((Values) read("{\"flag\":\"1\"}", Values.class)).flag);
        // The JSON literal true is refused: only 0 and 1, written as a number or a string, count
        // as booleans.
        refused("{\"flag\":true}");
    }

    @Test
    public void dates() throws Exception {
        assertEquals(DateUtil.parseDateString("2024-03-05 10:20:00"), ((Values) read("{\"at\":\"2024-03-05 10:20:00\"}", Values.class)).at);
        refused("{\"at\":\"2024/03/05\"}");
    }

    @Test
    public void nullsReadAsNullAndWhatItWritesReadsBack() throws Exception {
        // Unlike numbers, a null boolean or a null date stays null.
        Values v = (Values) read("{\"flag\":null,\"at\":null}", Values.class);
        assertNull(v.flag);
        assertNull(v.at);
        v.flag = true;
        // After flag is set to true, the JSON that getGson writes must read back as true, so
        // writing and reading agree.
        assertTrue(((Values) read(MTalkGsonConverter.getGson().toJson(v), Values.class)).flag);
    }
}
