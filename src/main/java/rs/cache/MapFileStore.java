/*
 * Reads and writes a map from integer id to a record of named values, kept either as YAML at
 * yamlPath or as MessagePack at msgpackPath. load picks the file by its flag, saveYaml and
 * saveMsgPack write each format, and migrateToMsgPack copies the YAML data into the MessagePack
 * file. When the store is an AbstractCache, saveMsgPack first rewrites each record's textures map
 * into a retextures array.
 */
package rs.cache;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.AbstractMap;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.msgpack.jackson.dataformat.MessagePackMapper;
import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;

public class MapFileStore {

    protected String yamlPath;
    protected String msgpackPath;

    public MapFileStore(String yamlPath, String msgpackPath) {
        this.yamlPath = yamlPath;
        this.msgpackPath = msgpackPath;
    }

    public Map<Integer, Map<String, Object>> load(boolean useMsgPack) throws IOException {
        if(!useMsgPack) {
			Yaml yaml = new Yaml();
			InputStream in = Files.newInputStream(new File(yamlPath).toPath());
			// The cast is unchecked; keys have whatever types SnakeYAML gives the document's keys.
			return (Map<Integer, Map<String, Object>>)yaml.load(in);
		} else {
			InputStream in = Files.newInputStream(new File(msgpackPath).toPath());
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			// Reads the whole file into memory one byte at a time before decoding.
			while(true) {
				int byte_ = in.read();
				if (byte_ == -1) {
					break;
				}
				baos.write(byte_);
			}
			byte[] bytes = baos.toByteArray();
			MessagePackMapper mapper = new MessagePackMapper();
			// MapTypeReference lets Jackson build Integer keys and record maps rather than untyped
			// values.
			return (Map<Integer, Map<String, Object>>)mapper.readValue(bytes, new MapTypeReference());
		}
    }

	public void setYamlPath(String yamlPath) {
		this.yamlPath = yamlPath;
	}

	public void saveYaml(Map<Integer, Map<String, Object>> npcs) {
		DumperOptions options = new DumperOptions();
		// AUTO lets SnakeYAML choose flow or block style for each collection.
		options.setDefaultFlowStyle(DumperOptions.FlowStyle.AUTO);
		Yaml yaml = new Yaml(options);
		try (FileWriter writer = new FileWriter(yamlPath)) {
			yaml.dump(npcs, writer);
		} catch (IOException e) {
			// Write failures are printed, not thrown, so callers of save in YAML mode never see
			// them.
			e.printStackTrace();
		}
	}

	protected int[] toIntArray(Object o) {
		if(o != null) {
			List l = (List) o;
			// An empty list gives null, like a missing one.
			if(l.size() == 0) {
				return null;
			}
			return l.stream().mapToInt(i -> (int)i).toArray();
		} else {
			return null;
		}
	}

	/**
	 * Goes through saveMsgPack, so the YAML records get the same textures rewrite.
	 */
	public void migrateToMsgPack() throws IOException {
		Yaml yaml = new Yaml();
		InputStream in = Files.newInputStream(new File(yamlPath).toPath());
		Map<Integer, Map<String, Object>> yamlData = (Map<Integer, Map<String, Object>>)yaml.load(in);
		saveMsgPack(yamlData);
	}

	public void setMsgpackPath(String msgpackPath) {
		this.msgpackPath = msgpackPath;
	}

	public void saveMsgPack(Map<Integer, Map<String, Object>> npcs) throws IOException {
		// Each textures map from a source id to target ids becomes one row per source, holding two
		// arrays: the targets, and the source repeated once per target. For example, {5: [10, 11]}
		// becomes [[10, 11], [5, 5]].
		if(this instanceof AbstractCache) { // caches store texture maps as "retextures" arrays
			for(int id : npcs.keySet()) {
				Map<String, AbstractMap.SimpleEntry<String, int[][][]>> newData = new HashMap<>();
				for (String key : npcs.get(id).keySet()) {
					if(key.equalsIgnoreCase("textures")) {
						Map<Integer, List<Integer>> retexture = (Map<Integer, List<Integer>>)npcs.get(id).get(key);
						int[][][] arr = new int[retexture.size()][][];
						int i = 0;
						for (int from : retexture.keySet()) {
							List<Integer> tos = retexture.get(from);
							arr[i] = new int[2][];
							// An empty target list gives null here but a zero-length second array.
							arr[i][0] = toIntArray(tos);
							arr[i][1] = new int[tos.size()];
							for(int i2 = 0; i2 < tos.size(); i2++) {
								arr[i][1][i2] = from;
							}
							i++;
						}
						newData.put(key, new AbstractMap.SimpleEntry<>("retextures", arr));
					}
				}
				// Replacements are applied after the key loop, because changing a map while
				// iterating its key set throws ConcurrentModificationException. The caller's map
				// is changed in place, so it holds retextures instead of textures after the call.
				for(String key : newData.keySet()) {
					AbstractMap.SimpleEntry<String, int[][][]> replacement = newData.get(key);
					npcs.get(id).remove(key);
					npcs.get(id).put(replacement.getKey(), replacement.getValue());
				}
			}
		}
		MessagePackMapper mapper = new MessagePackMapper();
		byte[] bytes = mapper.writeValueAsBytes(npcs);
		FileOutputStream fos = new FileOutputStream(new File(msgpackPath));
		fos.write(bytes);
		fos.close();
	}

	public String getYamlPath() {
		return yamlPath;
	}

	public String getMsgpackPath() {
		return msgpackPath;
	}
}
