// Stands in for Minecraft's mutable text component: text, or a key translated by the class path's
// assets/<namespace>/lang/en_us.json for a namespace the key names, with a formatting.
package net.minecraft.network.chat;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.Map;

import com.google.gson.Gson;

import net.minecraft.ChatFormatting;

public class MutableComponent implements Component {
    private final String text;
    private final boolean translatable;
    private ChatFormatting style;

    MutableComponent(String text, boolean translatable) {
        this.text = text;
        this.translatable = translatable;
    }

    /**
     * This replaces any earlier format, unlike Minecraft, where the method adds the format to the
     * component's existing style.
     */
    public MutableComponent m_130940_(ChatFormatting format) {
        style = format;
        return this;
    }

    public ChatFormatting getStyle() { return style; }

    @Override
    public String getString() {
        // The key is looked up in en_us.json files, one for each dot-separated part of the key,
        // reread on every call; Minecraft reads its loaded language table instead.
        for (String namespace : translatable ? text.split("\\.") : new String[0]) {
            try (InputStream in = MutableComponent.class.getResourceAsStream("/assets/" + namespace + "/lang/en_us.json")) {
                if (in != null && new Gson().fromJson(new InputStreamReader(in, StandardCharsets.UTF_8), Map.class).get(text) instanceof String translated) return translated;
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }
        return text;
    }
}
