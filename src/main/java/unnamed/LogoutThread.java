/*
 * Logs out one user id on its own thread by calling loginOut on the shared DeviceApi.api.
 */
package unnamed;

class LogoutThread extends Thread {
   LogoutThread(DeviceApi deviceApi, int userId) {
    this.deviceApi = deviceApi;
    this.userId = userId;
  }
  
  final DeviceApi deviceApi;
  final int userId;

  @Override
  public void run() {
    DeviceApi.api.loginOut(this.userId);
  }
}
