package rs.c.checker;

/**
 * One place to search: a folder (searched with its subfolders), the text that file names must
 * contain, and the keywords that mark a line worth testing for ids.
 */
public record ScanRule(String directory, String extension, String[] keywords) {
}
