// Stand-in for Minecraft's MutableComponent.
package net.minecraft.network.chat;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.IllegalFormatException;
import java.util.List;
import net.minecraft.ChatFormatting;

public final class MutableComponent implements Component {
    final String text, key, fallback;
    final Object[] args;
    ChatFormatting color;
    final List<Component> siblings = new ArrayList<>();

    MutableComponent(String text, String key, String fallback, Object... args) { this.text = text; this.key = key; this.fallback = fallback; this.args = args; }
    public MutableComponent append(Component sibling) { siblings.add(sibling); return this; }
    public MutableComponent withStyle(ChatFormatting color) { this.color = color; return this; }
    static String argString(Object arg) { return arg instanceof Component c ? c.getString() : String.valueOf(arg); }

    @Override
    public String getString() {
        // No language lookup happens: the fallback, or else the key, is used as the format,
        // whereas Minecraft first looks the key up in the loaded language.
        String format = fallback != null ? fallback : key, out;
        try {
            out = text != null ? text : String.format(format, Arrays.stream(args).map(MutableComponent::argString).toArray());
        } catch (IllegalFormatException e) {
            out = format;
        }
        return out + String.join("", siblings.stream().map(Component::getString).toList());
    }

    @Override public boolean equals(Object o) { return o instanceof MutableComponent c && json().equals(ComponentSerialization.CODEC.encode(c)); }
    @Override public int hashCode() { return json().hashCode(); }
    @Override public String toString() { return getString(); }
    private Object json() { return ComponentSerialization.CODEC.encode(this); }
}
