/*
 * Same as MapTypeReference, but for maps keyed by strings.
 */
package rs.cache;

import com.fasterxml.jackson.core.type.TypeReference;

import java.util.Map;

public class StringMapTypeReference extends TypeReference<Map<String, Map<String, Object>>> {
}
