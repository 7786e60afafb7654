// Empties the backend's classes and fills them with sample data, using the app's placeholder art
// as the image files. Run after start.sh: node server/seed.js
const fs = require('fs');
const Parse = require('parse/node');
const config = require('./config.json');

Parse.initialize(config.appId, null, config.masterKey);
Parse.serverURL = config.serverURL;
const master = { useMasterKey: true };
const statusCategories = ['Attitude', 'Birthday', 'Good Morning', 'Good Night', 'Friendship', 'Funny',
  'Inspirational', 'Life', 'Love', 'Sad', 'Success', 'Valentine Day', 'Wishes', 'Favourite'];

function upload(name) {
  const data = fs.readFileSync(`${__dirname}/../src/main/res/drawable/${name}.png`);
  return new Parse.File(`${name}.png`, { base64: data.toString('base64') }).save(master);
}

async function fill(className, rows) {
  // One row at a time: each new row gets its own createdAt, so "newest first" is well defined.
  for (const row of await new Parse.Query(className).limit(1000).find(master)) await row.destroy(master);
  for (const row of rows) await new Parse.Object(className).save(row, master);
}

(async () => {
  const files = { Nature: await upload('life'), Animals: await upload('funny'), Cities: await upload('success') };
  await fill('category', Object.keys(files).map(name => ({ name, photo: files[name] })));
  const photos = [];
  for (let i = 0; i < 35; i++) photos.push({ category: 'Animals', image: files.Animals });
  for (let i = 0; i < 4; i++) photos.push({ category: 'Nature', image: files.Nature });
  await fill('statusphoto', photos);
  const statuses = [];
  for (const category of statusCategories)
    for (let i = 1; i <= 3; i++) statuses.push({ category, message: `${category} status ${i}` });
  await fill('status', statuses);
})().catch(e => { console.error(e); process.exit(1); });
