/*
 * Reads a two-level config map (category, then entry name, then an entry map holding an "id") from
 * either a MessagePack file or a YAML file, and collects each entry's integer id into the shared
 * static set loadedIds. binaryFormat picks the format and is on unless Config reports dev mode.
 * load3 drives the flow: readConfig parses the whole file, then each id goes through addSpellId,
 * which may swap it for a linked item id before adding it. The set is static and is not cleared
 * here, so repeated loads add to it.
 */
package rs.drops;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

import gnu.trove.set.hash.TIntHashSet;

import org.msgpack.jackson.dataformat.MessagePackMapper;
import org.yaml.snakeyaml.Yaml;

import rs.cache.MapFileStore;
import rs.cache.StringMapTypeReference;
import rs.table.Config;
import rs.util.AppPaths;

/**
 * Loads spell ids from configs, either one yaml file or a msgpack file,
 * depending on if binaryFormat is true.
 */
public class ConfigLoader extends MapFileStore {
	/**
	 * Shared by all instances; a TIntHashSet ignores duplicates, so an id listed twice is stored
	 * once.
	 */
	public static TIntHashSet loadedIds = new TIntHashSet();
	private final static String yamlPath2 = AppPaths.getBaseDirectory() + File.separator + "configs" + File.separator + "mage_of_wisdom.yaml";
	private final static String binaryPath = AppPaths.getBaseDirectory() + File.separator + "configs" + File.separator + "wm.bin";
	protected boolean binaryFormat = !Config.isDevMode();

	public ConfigLoader() {
		super(yamlPath2,binaryPath);
	}

	/**
	 * Keeps the id unless ItemDef has a definition with a positive notedLinkId on template 799;
	 * for example id 100 linked to 101 on that template is stored as 101.
	 */
	private void addSpellId(int oldId) {
		int newId = oldId;
		ItemDef def = ItemDef.forId(oldId);
		if (def != null && def.notedLinkId > 0) {
			if (def.noteTemplateId == 799) {// items built on template 799 resolve to their linked item id
				newId = def.notedLinkId;
			}
		}
		loadedIds.add(newId);
	}

	private Map<String, Map<String, Object>> readConfig(boolean binary) throws IOException {
		Map<String, Map<String, Object>> items;
		if (binary) {
			MessagePackMapper factory = new MessagePackMapper();
			InputStream stream = Files.newInputStream(new File(msgpackPath).toPath());
			// Copies the stream one byte at a time into memory so the MessagePack mapper can parse
			// the whole array in one call.
			ByteArrayOutputStream result = new ByteArrayOutputStream();
			int nRead;
			while ((nRead = stream.read()) != -1) {
				result.write(nRead);
			}
			byte[] bytes = result.toByteArray();
			items = factory.readValue(bytes, new StringMapTypeReference());
		} else {
			Yaml parser = new Yaml();
			items = parser.load(Files.newInputStream(new File(yamlPath).toPath()));
		}
		return items;
	}

	@SuppressWarnings("unchecked")
	public void load3() throws IOException {
		Map<String, Map<String, Object>> items = readConfig(binaryFormat);

		for (String category : items.keySet()) {
			Map<String, Object> spells =  items.get(category);
			for (String spellName : spells.keySet()) {
				HashMap<String, Object> spell = (HashMap<String, Object>) spells.get(spellName);
				// The cast unboxes an Integer; an entry without "id" throws NullPointerException
				// and a non-integer value throws ClassCastException, stopping the loop with
				// earlier ids already added.
				int id = (int) spell.get("id");
				addSpellId(id);
			}
		}
	}
}
