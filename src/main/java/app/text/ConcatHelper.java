/*
 * Mutates sb in place, so calls with (5, 'x') and then (6, 'y') return "5x" and then "5x6y".
 */
package app.text;

/**
 * 依次追加数值和字符, 返回构建器的完整内容
 */
public final class ConcatHelper {
    public static String concat(StringBuilder sb, long value, char suffix) {
        sb.append(value);
        sb.append(suffix);
        return sb.toString();
    }
}
