package rs.raster;

import java.util.LinkedHashMap;
import java.util.Map;

// Access-ordered map that drops its eldest entry once it holds more than 512 entries.
class LruCache extends LinkedHashMap<Long, Long> {
   /**
    * Pass true for accessOrder so reads refresh an entry and eviction is least recently used.
    */
   LruCache(int capacity, float loadFactor, boolean accessOrder) {
      super(capacity, loadFactor, accessOrder);
   }

   @Override
   protected boolean removeEldestEntry(Map.Entry<Long, Long> eldest) {
      // The limit is fixed at 512 here, whatever capacity the constructor received.
      return this.size() > 512;
   }
}
