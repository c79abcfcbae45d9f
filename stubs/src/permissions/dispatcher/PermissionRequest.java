// Stand-in for permissions.dispatcher.PermissionRequest (PermissionsDispatcher 4.x, served by no registry
// here): the request handed to a rationale dialog, continued or dropped by its buttons.
package permissions.dispatcher;

public interface PermissionRequest {

	void proceed();

	void cancel();
}
