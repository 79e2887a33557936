/*
 * Captures the full generic map type so Jackson decodes integer-keyed records.
 */
package rs.cache;

import com.fasterxml.jackson.core.type.TypeReference;

import java.util.Map;

public class MapTypeReference extends TypeReference<Map<Integer, Map<String, Object>>> {
}
