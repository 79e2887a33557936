/*
 * Expands text line by line, replacing each line that starts with "#include " by the text that the
 * first registered loader returns for the rest of that line, itself expanded the same way. Loaders
 * are tried in the order they were added, and addClassResourceLoader adds one that reads class
 * resources as UTF-8. A name that no loader supplies expands to an empty string, so its directive
 * line disappears from the output.
 */
package rs.core.preprocess;

import com.google.common.io.CharStreams;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;

import rx.lang.Strings;

public class IncludePreprocessor {
   private final List<Function<String, String>> loaders = new ArrayList();

   private static String readFully(InputStream stream) {
      String text;
      try {
         // Decodes as UTF-8 regardless of the platform default; an IOException is rethrown
         // unchecked, so loader lambdas need not declare it.
         text = CharStreams.toString(new InputStreamReader(stream, StandardCharsets.UTF_8));
      } catch (IOException e) {
         throw new RuntimeException(e);
      }

      return text;
   }

   public String expandIncludes(String source) {
      StringBuilder builder = new StringBuilder();
      String[] lines = Strings.split(source, "\r?\n");
      int count = lines.length;
      int index = 0;

      while(index < count) {
         String line = lines[index];
         if(line.startsWith("#include ")) {
            // Index 9 is the first character after "#include " (eight letters plus the space); the
            // included text brings its own newlines.
            builder.append(this.resolve(line.substring(9)));
         } else {
            // Every kept line gets a '\n', so the output ends with a newline even when the source
            // did not.
            builder.append(line).append('\n');
         }

         ++index;
      }

      return builder.toString();
   }

   public IncludePreprocessor addClassResourceLoader(Class<?> type) {
      return this.addLoader((path) -> {
         try (InputStream stream = type.getResourceAsStream(path)) {
            if(stream != null) {
               return readFully(stream);
            }
         } catch (IOException e) {
            // a resource that fails to close is treated as not found
         }

         return null;
      });
   }

   public IncludePreprocessor addLoader(Function<String, String> loader) {
      this.loaders.add(loader);
      return this;
   }

   public String resolve(String name) {
      for (Function<String, String> loader : this.loaders) {
         String text = loader.apply(name);
         if (text != null) {
            return this.expandIncludes(text);
         }
      }

      return "";
   }
}
