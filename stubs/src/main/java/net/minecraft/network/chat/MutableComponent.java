// Stand-in for Minecraft's MutableComponent: translatable or literal text with appended siblings and a colour.
package net.minecraft.network.chat;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.locale.Language;

import org.jetbrains.annotations.Nullable;

public class MutableComponent implements Component {
    @Nullable
    private final String key;
    private final Object[] args;
    @Nullable
    private final String literal;
    private final List<Component> siblings = new ArrayList<>();
    @Nullable
    private ChatFormatting style;

    MutableComponent(@Nullable String key, Object[] args, @Nullable String literal) {
        this.key = key;
        this.args = args;
        this.literal = literal;
    }

    public MutableComponent append(String text) {
        return append(Component.literal(text));
    }

    public MutableComponent append(Component sibling) {
        siblings.add(sibling);
        return this;
    }

    public MutableComponent withStyle(ChatFormatting formatting) {
        // Replaces the one kept formatting, while the game merges each formatting into the style,
        // so bold and then red stays both.
        style = formatting;
        return this;
    }

    @Override
    public String getString() {
        StringBuilder text = new StringBuilder(literal != null ? literal : Language.format(key, args));
        siblings.forEach(sibling -> text.append(sibling.getString()));
        return text.toString();
    }

    @Override
    public MutableComponent copy() {
        MutableComponent copy = new MutableComponent(key, args, literal);
        copy.siblings.addAll(siblings);
        copy.style = style;
        return copy;
    }

    @Override
    public String toString() {
        return getString();
    }
}
