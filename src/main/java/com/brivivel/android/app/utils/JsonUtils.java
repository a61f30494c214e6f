package com.brivivel.android.app.utils;

import com.brivivel.android.app.model.features.items.Exhibitor;
import com.brivivel.android.app.model.features.items.Place;
import com.brivivel.android.app.model.features.items.Session;
import com.brivivel.android.app.model.features.items.Speaker;
import com.brivivel.android.app.model.features.items.Sponsor;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonTypeInfo;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;
import com.fasterxml.jackson.databind.DeserializationContext;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.JsonDeserializer;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.JsonSerializer;
import com.fasterxml.jackson.databind.MapperFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.SerializerProvider;
import com.fasterxml.jackson.databind.module.SimpleModule;
import com.fasterxml.jackson.databind.util.ISO8601Utils;
import com.fasterxml.jackson.databind.util.StdDateFormat;

import java.io.IOException;
import java.text.ParseException;
import java.text.ParsePosition;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.threeten.bp.LocalDate;
import org.threeten.bp.LocalDateTime;
import org.threeten.bp.OffsetDateTime;
import org.threeten.bp.format.DateTimeParseException;

public class JsonUtils {

    /**
     * The app's mapper: unknown properties are skipped and unknown enum values read as null,
     * ThreeTen dates are ISO-8601 text ("2016-05-01", "2016-05-01T09:00:00"), and getters are
     * never used to fill collections.
     */
    public static ObjectMapper buildObjectMapper() {
        ObjectMapper mapper = new ObjectMapper();
        mapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
        mapper.configure(DeserializationFeature.READ_UNKNOWN_ENUM_VALUES_AS_NULL, true);
        mapper.configure(MapperFeature.USE_GETTERS_AS_SETTERS, false);

        SimpleModule threeTen = new SimpleModule("ThreeTen");
        threeTen.addSerializer(LocalDate.class, new ToStringSerializer<LocalDate>());
        threeTen.addDeserializer(LocalDate.class, new LocalDateDeserializer());
        threeTen.addSerializer(LocalDateTime.class, new ToStringSerializer<LocalDateTime>());
        threeTen.addDeserializer(LocalDateTime.class, new LocalDateTimeDeserializer());
        mapper.registerModule(threeTen);

        mapper.addMixIn(Speaker.class, SpeakerJson.class);
        mapper.addMixIn(Sponsor.class, SponsorJson.class);
        mapper.addMixIn(Exhibitor.class, ExhibitorJson.class);
        mapper.addMixIn(Place.class, PlaceJson.class);
        mapper.addMixIn(Session.class, SessionJson.class);
        return mapper;
    }

    // The guide items take their class from "type" when read as a tag or ad target; read as
    // themselves they may come without one. The list views of their arrays are for callers only:
    // an item without the array must still be written, and the array itself is read and written
    // under its own name.

    private abstract static class SpeakerJson {
        @JsonProperty("group")
        String[] group;

        @JsonIgnore
        abstract List<String> getGroup();
    }

    @JsonTypeInfo(use = JsonTypeInfo.Id.NAME, include = JsonTypeInfo.As.EXISTING_PROPERTY,
            property = "type", visible = true, defaultImpl = Sponsor.class)
    private abstract static class SponsorJson {
        @JsonIgnore
        abstract List<String> getLevels();
    }

    @JsonTypeInfo(use = JsonTypeInfo.Id.NAME, include = JsonTypeInfo.As.EXISTING_PROPERTY,
            property = "type", visible = true, defaultImpl = Exhibitor.class)
    private abstract static class ExhibitorJson {
        @JsonIgnore
        abstract List<String> getCategories();
    }

    @JsonTypeInfo(use = JsonTypeInfo.Id.NAME, include = JsonTypeInfo.As.EXISTING_PROPERTY,
            property = "type", visible = true, defaultImpl = Place.class)
    private abstract static class PlaceJson {
    }

    @JsonTypeInfo(use = JsonTypeInfo.Id.NAME, include = JsonTypeInfo.As.EXISTING_PROPERTY,
            property = "type", visible = true, defaultImpl = Session.class)
    private abstract static class SessionJson {
    }

    /**
     * Reads a date written as ISO-8601 text with or without time and zone ("2016-05-01",
     * "2016-05-01T09:00:00Z", "2016-05-01T09:00:00.000+0200"), as other text Jackson knows, or as
     * milliseconds since the epoch. Empty text reads as null.
     */
    public static class FullDateDeserializer extends JsonDeserializer<Date> {

        @Override
        public Date deserialize(JsonParser p, DeserializationContext ctxt) throws IOException {
            if (p.getCurrentToken() == JsonToken.VALUE_NUMBER_INT) {
                return new Date(p.getLongValue());
            }
            String text = p.getValueAsString();
            if (text == null || text.trim().isEmpty()) {
                return null;
            }
            text = text.trim();
            try {
                return ISO8601Utils.parse(text, new ParsePosition(0));
            } catch (ParseException e) {
                try {
                    return new StdDateFormat().parse(text);
                } catch (ParseException e2) {
                    throw ctxt.weirdStringException(text, Date.class, "not a date");
                }
            }
        }
    }

    /**
     * Reads a list of ids that may come as an array, as one string or as nothing usable: an array
     * gives its non-null entries as text, a string gives a one-entry array (none if empty), and
     * anything else an empty array.
     */
    public static class SafeStringArrayDeserializer extends JsonDeserializer<String[]> {

        @Override
        public String[] deserialize(JsonParser p, DeserializationContext ctxt) throws IOException {
            JsonNode node = p.readValueAsTree();
            List<String> values = new ArrayList<>();
            if (node != null && node.isArray()) {
                for (JsonNode element : node) {
                    if (!element.isNull()) {
                        values.add(element.asText());
                    }
                }
            } else if (node != null && node.isValueNode() && !node.isNull()) {
                String text = node.asText();
                if (!text.isEmpty()) {
                    values.add(text);
                }
            }
            return values.toArray(new String[values.size()]);
        }
    }

    private static class ToStringSerializer<T> extends JsonSerializer<T> {

        @Override
        public void serialize(T value, JsonGenerator gen, SerializerProvider serializers) throws IOException {
            gen.writeString(value.toString());
        }
    }

    /**
     * "2016-05-01"; a date with time reads as its date.
     */
    private static class LocalDateDeserializer extends JsonDeserializer<LocalDate> {

        @Override
        public LocalDate deserialize(JsonParser p, DeserializationContext ctxt) throws IOException {
            String text = p.getValueAsString();
            if (text == null || text.trim().isEmpty()) {
                return null;
            }
            text = text.trim();
            try {
                return LocalDate.parse(text);
            } catch (DateTimeParseException e) {
                return parseLocalDateTime(text, ctxt).toLocalDate();
            }
        }
    }

    /**
     * "2016-05-01T09:00:00" as it is; with a zone ("...Z", "...+02:00") the local time written is
     * kept; a plain date reads as its start.
     */
    private static class LocalDateTimeDeserializer extends JsonDeserializer<LocalDateTime> {

        @Override
        public LocalDateTime deserialize(JsonParser p, DeserializationContext ctxt) throws IOException {
            String text = p.getValueAsString();
            if (text == null || text.trim().isEmpty()) {
                return null;
            }
            return parseLocalDateTime(text.trim(), ctxt);
        }
    }

    private static LocalDateTime parseLocalDateTime(String text, DeserializationContext ctxt) throws IOException {
        try {
            return LocalDateTime.parse(text);
        } catch (DateTimeParseException e) {
            // tries the other forms below
        }
        try {
            return OffsetDateTime.parse(text).toLocalDateTime();
        } catch (DateTimeParseException e) {
            // tries the other forms below
        }
        try {
            return LocalDate.parse(text).atStartOfDay();
        } catch (DateTimeParseException e) {
            throw ctxt.weirdStringException(text, LocalDateTime.class, "not an ISO-8601 date and time");
        }
    }
}
