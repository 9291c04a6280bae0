/*
 * Describes one gateway API: its name, the class used to find its invoker, and its resource paths.
 */
package app.aws.gateway;

public class ApiClientInfo {
    public Class<?> apiClass;
    public String name;
    public String[] paths;

    public static String getLogTag() {
        return "ApiClientInfo";
    }

    public ApiClientInfo(String name, String description, String endpoint, String[] paths, Class<?> apiClass) {
        this.name = name;
        this.paths = paths;
        this.apiClass = apiClass;
    }
}
